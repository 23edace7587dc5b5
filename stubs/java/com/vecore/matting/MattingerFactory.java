// Stand-in for the closed VECore matting library (com.vecore.matting.MattingerFactory): makes a
// Mattinger for a model. The stand-in needs no model file; the option only records it.
package com.vecore.matting;

public class MattingerFactory {

    public static class MattingerOption {
        private int mode;
        private String binPath;
        private String protoPath;

        public MattingerOption setModel(int mode, String binPath, String protoPath) {
            this.mode = mode;
            this.binPath = binPath;
            this.protoPath = protoPath;
            return this;
        }
    }

    public static Mattinger getMattinger(MattingerOption option) {
        return new Mattinger();
    }
}
