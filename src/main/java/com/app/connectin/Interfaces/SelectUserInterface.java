/*
 * Callbacks that hand back a connection, skill or education item. The two overloads with the same
 * name are chosen by the argument's compile-time type.
 */
package com.app.connectin.Interfaces;

import com.app.connectin.Model.ConnectionItems;
import com.app.connectin.Model.JobEducationItems;
import com.app.connectin.Model.SkillItems;

public interface SelectUserInterface {

    void addUSerAfterRemove(ConnectionItems connectionItems);

    void addUSerAfterRemove(SkillItems skillItems);

    void addEducationAfterRemove(JobEducationItems eduItem);

}
