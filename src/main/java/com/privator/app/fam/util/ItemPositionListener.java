package com.privator.app.fam.util;

/**
 * Implementations receive a play id together with its file path.
 */
public interface ItemPositionListener  {
    public void sendItemPosition(int playId, String filePath);
}
