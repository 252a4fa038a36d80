// Stand-in for the MSA device-id SDK's empty supplier (com.bun.miitmdid): ids not supported, all empty.
package com.bun.miitmdid.pojo;

import com.bun.miitmdid.interfaces.IdSupplier;

public class IdSupplierImpl implements IdSupplier {

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public String getOAID() {
        return "";
    }

    @Override
    public String getAAID() {
        return "";
    }
}
