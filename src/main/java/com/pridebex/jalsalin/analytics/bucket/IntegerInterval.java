/*
 * Integer ranges where values below the first boundary are labelled with that boundary, and spans
 * are joined with "-". prefix and suffix call contains again and choose among package-private
 * hooks. Subclasses change only those hooks, as AgeBucket does with belowPrefix.
 */
package com.pridebex.jalsalin.analytics.bucket;

public abstract class IntegerInterval extends AbstractBucketInterval<Integer, Integer> {

    IntegerInterval(Integer[] ranges) {
        super(AbstractBucketInterval.ClassifyBelowMode.RETURN_FIRST, ranges);
    }

    @Override
    protected final boolean isRightGreater(Integer left, Integer right) {
        return right > left;
    }

    @Override
    protected boolean isEquals(Integer left, Integer right) {
        return left.equals(right);
    }

    @Override
    protected final Integer[] fromRange(Integer from, Integer to) {
        return new Integer[]{from, to};
    }

    @Override
    protected final Integer[] single(Integer single) {
        return new Integer[]{ single };
    }

    @Override
    public final String prefix(Integer value) {
        // INVALID also gets the within text, through the default branch.
        switch(contains(value)) {
            case ABOVE:
                return abovePrefix();
            case BELOW:
                return belowPrefix();
            case WITHIN: //no break
            default:
                return withinPrefix();
        }
    }

    @Override
    public final String suffix(Integer value) {
        switch(contains(value)) {
            case ABOVE:
                return aboveSuffix();
            case BELOW:
                return belowSuffix();
            case WITHIN: //no break
            default:
                return withinSuffix();
        }
    }

    /**
     * Every hook defaults to empty, so a subclass that overrides none gets bare numbers such as
     * "18" or "18-24".
     */
    String abovePrefix() {
        return "";
    }

    String aboveSuffix() {
        return "";
    }

    String belowPrefix() {
        return "";
    }

    String belowSuffix() {
        return "";
    }

    @Override
    public final String infix(Integer value) {
        return "-";
    }

    String withinPrefix() {
        return "";
    }

    String withinSuffix() {
        return "";
    }
}
