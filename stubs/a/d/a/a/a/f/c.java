// Stand-in for the gdt platform module's self-rendered native adapter (not in this source); no JYSDK call reaches it.
package a.d.a.a.a.f;

import ads.standin.StandInModule;

public class c extends StandInModule {
}
