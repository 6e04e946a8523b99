/*
 * Immutable pair of a ConstrainToParentBottom key and a boolean, compared and hashed by value.
 */
package app.util;

public final class FlaggedKey {
    public final ConstrainToParentBottom key;
    public final boolean flag;

    public FlaggedKey(ConstrainToParentBottom key, boolean flag) {
        this.key = key;
        this.flag = flag;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (!(obj instanceof FlaggedKey)) {
            return false;
        }
        FlaggedKey flaggedKey = (FlaggedKey) obj;
        // Both parts must match, so the same key with opposite flags is unequal.
        return flaggedKey.key.equals(key) && flaggedKey.flag == flag;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // XORs in Boolean's hash, 1231 for true and 1237 for false, so the two flags of one key
        // hash differently.
        return (((key.hashCode() ^ 1000003) * 1000003) ^ Boolean.valueOf(flag).hashCode());
    }
}
