/*
 * Stand-in for me.dm7.barcodescanner:zbar 1.9.8 (Result), written from the app's calls: the text of
 * one decoded code. The real decoder can't run here (see ZBarScannerView).
 */
package me.dm7.barcodescanner.zbar;

public class Result {
    private String mContents;

    public void setContents(String contents) {
        mContents = contents;
    }

    public String getContents() {
        return mContents;
    }
}
