// Stand-in for the ttad platform module's splash adapter (not in this source): loads fail, saying it is a stand-in.
package a.d.a.a.a.k;

import ads.standin.StandInModule;

public class a extends StandInModule {
}
