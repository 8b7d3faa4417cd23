/*
 * Holds the customer's contracts, each a contract number and a name. Only the number has a setter,
 * so it can be changed after the object is built.
 */
package com.alrovio.xbjs.htz.app.model;

import java.util.List;

/**
 * The customer's contracts.
 */
public class ContractListModel {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String contract_no;
        private String contract_name;

        public String getContract_no() {
            return contract_no;
        }

        public void setContract_no(String contract_no) {
            this.contract_no = contract_no;
        }

        public String getContract_name() {
            return contract_name;
        }
    }
}
