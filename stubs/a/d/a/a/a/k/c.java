// Stand-in for the ttad platform module's interstitial adapter (not in this source): loads fail, saying it is a stand-in.
package a.d.a.a.a.k;

import ads.standin.StandInModule;

public class c extends StandInModule {
}
