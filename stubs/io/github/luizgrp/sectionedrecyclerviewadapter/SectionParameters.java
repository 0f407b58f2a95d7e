// Stand-in for the sectioned RecyclerView adapter library, which is not served: the layout
// parameters of one section (its item layout and, when it has one, its header layout).
package io.github.luizgrp.sectionedrecyclerviewadapter;

public final class SectionParameters {

    final int itemResourceId;
    /**
     * Null when the section has no header row.
     */
    final Integer headerResourceId;

    private SectionParameters(Builder builder) {
        this.itemResourceId = builder.itemResourceId;
        this.headerResourceId = builder.headerResourceId;
    }

    /**
     * The builder takes only item and header layouts, while the library's builder also takes
     * footer, loading, failed and empty layouts.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builder: itemResourceId and headerResourceId set the layouts, build builds.
     */
    public static final class Builder {
        private int itemResourceId;
        private Integer headerResourceId;

        public Builder itemResourceId(int itemResourceId) {
            this.itemResourceId = itemResourceId;
            return this;
        }

        public Builder headerResourceId(int headerResourceId) {
            this.headerResourceId = headerResourceId;
            return this;
        }

        public SectionParameters build() {
            return new SectionParameters(this);
        }
    }
}
