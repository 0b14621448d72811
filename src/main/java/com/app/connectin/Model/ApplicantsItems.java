package com.app.connectin.Model;

/**
 * Gson model for one applicant of a job ("applicants" in ViewApplicantsPOJO): a member as a
 * connection is, shown by ApplicantsAdapter.
 */
public class ApplicantsItems extends ConnectionItems {
}
