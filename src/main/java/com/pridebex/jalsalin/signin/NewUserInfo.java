/*
 * Read-only holder of new-user sign-up fields, which can only be created through the nested
 * Builder because the constructor is private. build copies the builder's current values into a
 * fresh instance, so one builder can produce several instances with different values.
 */
package com.pridebex.jalsalin.signin;

public class NewUserInfo {
    private static final String EMAIL_OPT_OUT = "0";

    private String email;
    private String password;
    private String zip;
    private String gender;
    private String birthYear;

    private NewUserInfo() {
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getZip() {
        return zip;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthYear() {
        return birthYear;
    }

    /**
     * Always returns the fixed constant; Builder offers no way to change it.
     */
    public String getEmailOptOut() {
        return EMAIL_OPT_OUT;
    }

    public static class Builder {
        private String email;
        private String password;
        private String zip;
        private String gender;
        private String birthYear;

        public Builder email(final String email) {
            this.email = email;
            return this;
        }

        public Builder password(final String password) {
            this.password = password;
            return this;
        }

        public Builder zip(final String zip) {
            this.zip = zip;
            return this;
        }

        /**
         * Gender can only be set by male() or female(). The last call wins, and gender stays null
         * if neither is called.
         */
        public Builder male() {
            this.gender = "Male";
            return this;
        }

        public Builder female() {
            this.gender = "Female";
            return this;
        }

        public Builder birthYear(final String birthYear) {
            this.birthYear = birthYear;
            return this;
        }

        /**
         * Any field not set on the builder stays null in the result, because build performs no
         * validation.
         */
        public NewUserInfo build() {
            NewUserInfo userInfo = new NewUserInfo();
            userInfo.email = email;
            userInfo.password = password;
            userInfo.zip = zip;
            userInfo.gender = gender;
            userInfo.birthYear = birthYear;
            return userInfo;
        }
    }
}
