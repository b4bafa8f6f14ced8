// Stand-in for the Kuaishou ad SDK (not served): an ad request: the position id and the width.
package com.kwad.sdk.api;

public class KsScene {
    final long posId;
    int width;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
