// Stand-in for the ttad platform module's self-rendered native adapter (not in this source); no JYSDK call reaches it.
package a.d.a.a.a.k;

import ads.standin.StandInModule;

public class d extends StandInModule {
}
