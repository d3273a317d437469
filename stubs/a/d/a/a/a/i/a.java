// Stand-in for the ohayoo platform module's reward video adapter (not in this source): loads fail, saying it is a stand-in.
package a.d.a.a.a.i;

import ads.standin.StandInModule;

public class a extends StandInModule {
}
