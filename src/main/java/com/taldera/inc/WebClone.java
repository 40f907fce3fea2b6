package com.taldera.inc;

/**
 * A second web screen, opened by NewHome's new-screen button.
 */
public class WebClone extends NewHome {
}
