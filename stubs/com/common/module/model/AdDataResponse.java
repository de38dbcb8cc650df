// Stand-in for the maker's common-module ad-server answer model.
package com.common.module.model;

public class AdDataResponse {
    private ChangeStatus changeStatus;

    public ChangeStatus getChangeStatus() {
        return changeStatus;
    }
}
