// Stand-in for the ksad platform module's banner adapter (not in this source): loads fail, saying it is a stand-in.
package a.d.a.a.a.g;

import ads.standin.StandInModule;

public class a extends StandInModule {
}
