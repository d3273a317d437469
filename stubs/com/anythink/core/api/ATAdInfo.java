// Stand-in for the AnyThink (TopOn) ad SDK: info handed with show, click and close callbacks (no members are read).
package com.anythink.core.api;

public class ATAdInfo {
}
