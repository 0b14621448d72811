/*
 * Maps the sign-up and sign-in reply: the wrapper under "data" carries the signed-in user's id,
 * name, e-mail and image link. Each value is kept as the raw string sent.
 */
package com.app.connectin.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Gson response of sign-up and sign-in: the signed-in user under "data".
 */
public class SigninPOJO {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The user as the reply sends it, with every value a string.
     */
    public class Data {
        @SerializedName("u_id")
        private String u_id;
        @SerializedName("first_name")
        private String first_name;
        @SerializedName("last_name")
        private String last_name;
        @SerializedName("email")
        private String email;
        @SerializedName("user_image")
        private String user_image;

        /**
         * The id arrives as a string, not a number.
         */
        public String getU_id() {
            return u_id;
        }

        public String getFirst_name() {
            return first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public String getEmail() {
            return email;
        }

        public String getUser_image() {
            return user_image;
        }
    }
}
