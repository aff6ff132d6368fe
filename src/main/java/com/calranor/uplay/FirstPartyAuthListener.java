package com.calranor.uplay;

// Keeps whether the user is connected to a first party (2 is PSN, 4 is Xbox Live).
public interface FirstPartyAuthListener {
    boolean getAccountConnected(int firstPartyId);

    void setAccountConnected(int firstPartyId, boolean connected);
}
