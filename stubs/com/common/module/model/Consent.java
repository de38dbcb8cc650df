// Stand-in for the maker's common-module consent-server answer model.
package com.common.module.model;

public class Consent {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Account account;

        public Account getAccount() {
            return account;
        }
    }

    public static class Account {
        private String urlPp;

        public String getUrlPp() {
            return urlPp;
        }
    }
}
