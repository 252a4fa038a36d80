// Stand-in for the MSA device-id SDK's listener (com.bun.miitmdid): receives the id supplier.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void onSupport(IdSupplier supplier);
}
