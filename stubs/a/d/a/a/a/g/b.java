// Stand-in for the ksad platform module's self-rendered native adapter (not in this source); no JYSDK call reaches it.
package a.d.a.a.a.g;

import ads.standin.StandInModule;

public class b extends StandInModule {
}
