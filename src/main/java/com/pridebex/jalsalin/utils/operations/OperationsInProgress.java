/*
 * Tracks registered operations until each one ends, using its ended event to remove it from the
 * list, and can terminate them all at once.
 */
package com.pridebex.jalsalin.utils.operations;

import java.util.ArrayList;
import java.util.List;

public final class OperationsInProgress implements OperationTracker {

    private final List<Operation> mOperations = new ArrayList<>();


    @Override
    public <OperationType extends Operation> OperationType registerForTermination(final OperationType newOperation) {
        newOperation.endedEvent().subscribe(new Runnable() {

            @Override
            public void run() {
                mOperations.remove(newOperation);
            }
        });
        mOperations.add(newOperation);
        return newOperation;
    }


    public void terminateAll() {
        // The list is copied and cleared first because each terminate fires the ended handler,
        // which removes from mOperations; iterating the live list would modify it mid-loop.
        List<Operation> operations = new ArrayList<>(mOperations);
        mOperations.clear();
        for (Operation operation : operations) {
            operation.terminate();
        }
    }


    public boolean isEmpty() {
        return mOperations.size() == 0;
    }


    public int count() {
        return mOperations.size();
    }


    @Override
    public String toString() {
        return "(" + count() + ") pending operations: " + mOperations;
    }
}
