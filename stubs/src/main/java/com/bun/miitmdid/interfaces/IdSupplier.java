// Stand-in for the MSA device-id SDK's id supplier (com.bun.miitmdid): the ids it found and whether the device supports them.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    boolean isSupported();

    String getOAID();

    String getAAID();
}
