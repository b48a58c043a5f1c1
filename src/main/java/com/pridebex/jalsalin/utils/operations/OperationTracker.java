package com.pridebex.jalsalin.utils.operations;

/**
 * Collects operations so their owner can terminate them together later.
 */
public interface OperationTracker {

    // Returns the operation, so chaining works.
    <OperationType extends Operation> OperationType registerForTermination(OperationType operation);
}
