package com.obvivio.view;

/**
 * Null/empty checks helper. Its only caller (ModifyInformation) just creates one and calls
 * nothing on it, so it has no members.
 */
public class PanDanNull {
}
