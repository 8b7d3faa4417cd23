package com.alrovio.xbjs.htz.app.model;

/**
 * The login/register reply, kept by AppContext as the session. user_info carries the
 * role (PLANT, EXPRESS, DRIVER, CUSTOMER) and the login_token every request sends.
 */
public class UserModel {
    private UserInfoBean user_info;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public static class UserInfoBean {
        private String role_type;
        private String login_token;
        private int user_id;
        private String user_name;
        private String mobile;
        private String avatar_url;
        /**
         * Server time in ms as text; MineFragment parses it with Long.valueOf.
         */
        private String refresh_time;
        private String recommend_url;
        private String about_us_url;
        /**
         * A path appended to a host, so it starts with "/".
         */
        private String statistic_url;
        private String email;
        /**
         * 1 = a driver not yet bound to a haulier, 2 = verified/bound.
         */
        private int verify_status;

        public String getRole_type() {
            return role_type;
        }

        public String getLogin_token() {
            return login_token;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getRefresh_time() {
            return refresh_time;
        }

        public String getRecommend_url() {
            return recommend_url;
        }

        public String getAbout_us_url() {
            return about_us_url;
        }

        public String getStatistic_url() {
            return statistic_url;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public int getVerify_status() {
            return verify_status;
        }

        public void setVerify_status(int verify_status) {
            this.verify_status = verify_status;
        }
    }
}
