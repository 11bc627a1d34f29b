package dormerix.justjump;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class raw {
        public static final int bigcoin=0x7f030000;
        public static final int hero_in=0x7f030001;
        public static final int hero_out=0x7f030002;
        public static final int highjump=0x7f030003;
        public static final int jump=0x7f030004;
        public static final int mainmenu=0x7f030005;
        public static final int medal=0x7f030006;
        public static final int menu_01=0x7f030007;
        public static final int menu_02=0x7f030008;
        public static final int powerup1=0x7f030009;
        public static final int powerup2=0x7f03000a;
        public static final int uuuaaa=0x7f03000b;
        public static final int uuuaaa2=0x7f03000c;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int hello=0x7f040000;
    }
}
