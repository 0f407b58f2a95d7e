// Stand-in for the sectioned RecyclerView adapter library, which is not served: the layout
// parameters of one section (its item layout and, when it has one, its header layout).
package v4;

public final class c_2 {

    final int itemResourceId;
    /**
     * Null when the section has no header row.
     */
    final Integer headerResourceId;

    private c_2(b_2 builder) {
        this.itemResourceId = builder.itemResourceId;
        this.headerResourceId = builder.headerResourceId;
    }

    public static b_2 a() {
        return new b_2();
    }

    /**
     * Builder: c sets the item layout, b the header layout, a builds.
     */
    public static final class b_2 {
        private int itemResourceId;
        private Integer headerResourceId;

        public b_2 c(int itemResourceId) {
            this.itemResourceId = itemResourceId;
            return this;
        }

        public b_2 b(int headerResourceId) {
            this.headerResourceId = headerResourceId;
            return this;
        }

        public c_2 a() {
            return new c_2(this);
        }
    }
}
