/*
 * Built through its Builder: set url, tlog, title and type in any order, then call builder() to
 * copy them into a new instance.
 */
package com.calrero.base.bean;

public class InitUserListBeen {
    public String url;
    public int type;
    public String tlog;
    public String title;

    public InitUserListBeen(Builder builder) {
        url = builder.url;
        tlog = builder.tlog;
        title = builder.title;
        type = builder.type;
    }

    public static class Builder {
        /**
         * Defaults apply for any setter not called: empty strings and type 1. A built item
         * therefore has no null String unless a setter was given null.
         */
        public String url = "";
        public int type = 1;
        public String tlog = "";
        public String title = "";

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setTlog(String tlog) {
            this.tlog = tlog;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * Copies the builder's current values, so the same Builder can be changed and built again
         * without affecting instances built earlier.
         */
        public InitUserListBeen builder() {
            return new InitUserListBeen(this);
        }
    }

}
