package com.pridebex.jalsalin.api;

/**
 * Ordered Min, Average, Max. value is the string form that VarietyReader.getVarietyFromString
 * matches, ignoring case.
 */
public enum Variety {
    Min("TOP_HITS"), Average("MIX"), Max("VARIETY");

    private Variety(String value) {
        this.value = value;
    }

    public final String value;

    /**
     * Increase one step without wrapping around {@link Max}.
     */
    public Variety increaseNoWrap() {
        return increaseNoWrap(1);
    }

    /**
     * Decrease one step without wrapping around {@link Min}.
     */
    public Variety decreaseNoWrap() {
        return decreaseNoWrap(1);
    }

    /**
     * Increase several steps without wrapping around {@link Max}.
     */
    public Variety increaseNoWrap(int steps) {
        // Passing Max as the end makes Max step to itself, so extra steps stop there:
        // Average.increaseNoWrap(5) is Max.
        return increase(steps, Max);
    }

    /**
     * Decrease several steps without wrapping around {@link Min}.
     */
    public Variety decreaseNoWrap(int steps) {
        return decrease(steps, Min);
    }

    /**
     * Increase one step and wrap around {@link Max}.
     */
    public Variety increaseWrap() {
        return increaseWrap(1);
    }

    /**
     * Decrease one step and wrap around {@link Min}.
     */
    public Variety decreaseWrap() {
        return decreaseWrap(1);
    }

    /**
     * Increase several steps and wrap around {@link Max}.
     */
    public Variety increaseWrap(int steps) {
        // Passing Min makes Max step back to the start: Max.increaseWrap(2) goes to Min, then to
        // Average.
        return increase(steps, Min);
    }

    /**
     * Decrease several steps and wrap around {@link Min}.
     */
    public Variety decreaseWrap(int steps) {
        // Min steps to Max here, so Min.decreaseWrap(1) is Max.
        return decrease(steps, Max);
    }

    /**
     * Only Max uses the argument. It is the value Max steps to, which decides between clamping and
     * wrapping.
     */
    private Variety next(Variety next) {
        switch (this) {
        case Min:
            return Average;
        case Average:
            return Max;
        case Max:
            return next;
        default:
            throw new RuntimeException("Unknown variety!");
        }
    }

    private Variety prev(Variety prev) {
        switch (this) {
        case Min:
            return prev;
        case Average:
            return Min;
        case Max:
            return Average;
        default:
            throw new RuntimeException("Unknown variety!");
        }
    }

    /**
     * Zero or negative steps skip the loop and return this unchanged. Cost grows linearly with
     * steps.
     */
    private Variety increase(int steps, Variety modeEnd) {
        Variety res = this;
        for (int i = 0; i < steps; ++i)
            res = res.next(modeEnd);
        return res;
    }

    private Variety decrease(int steps, Variety modeEnd) {
        Variety res = this;
        for (int i = 0; i < steps; ++i)
            res = res.prev(modeEnd);
        return res;
    }
};
