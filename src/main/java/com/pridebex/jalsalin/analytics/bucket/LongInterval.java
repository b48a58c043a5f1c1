/*
 * The long counterpart of IntegerInterval, with fixed markers instead of hooks. It leaves suffix
 * to subclasses.
 */
package com.pridebex.jalsalin.analytics.bucket;

public abstract class LongInterval extends AbstractBucketInterval<Long, Long> {

    LongInterval(Long[] ranges) {
        super(AbstractBucketInterval.ClassifyBelowMode.RETURN_FIRST, ranges);
    }

    @Override
    protected final boolean isRightGreater(Long left, Long right) {
        return right > left;
    }

    @Override
    protected boolean isEquals(Long left, Long right) {
        return left.equals(right);
    }

    @Override
    protected final Long[] fromRange(Long from, Long to) {
        return new Long[]{from, to};
    }

    @Override
    protected final Long[] single(Long single) {
        return new Long[]{ single };
    }

    @Override
    public String prefix(Long value) {
        // With boundaries {10, 20}, 5 gives "< 10", 25 gives "> 20" and 15 gives "10-20", followed
        // by the subclass suffix.
        switch(contains(value)) {
            case ABOVE: return "> ";
            case BELOW: return "< ";
            case WITHIN: // no break
            default:
                return "";
        }
    }

    @Override
    public String infix(Long value) {
        return "-";
    }
}
