// Stand-in for the gdt platform module's native express adapter (not in this source): loads fail, saying it is a stand-in.
package a.d.a.a.a.f;

import ads.standin.StandInModule;

public class e extends StandInModule {
}
