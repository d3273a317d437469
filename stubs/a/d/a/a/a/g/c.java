// Stand-in for the ksad platform module's reward video adapter (not in this source): loads fail, saying it is a stand-in.
package a.d.a.a.a.g;

import ads.standin.StandInModule;

public class c extends StandInModule {
}
