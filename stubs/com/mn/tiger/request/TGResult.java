// Small working replacement for the tiger app framework's response envelope base, written from the app's calls.
package com.mn.tiger.request;

public abstract class TGResult {

    public abstract String getRawData();

    public abstract void setRawData(String rawData);
}
