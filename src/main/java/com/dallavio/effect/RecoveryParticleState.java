/*
 * A mutable pair: the number of bursts left and the tick value at which the next burst is due.
 */
package com.dallavio.effect;

public final class RecoveryParticleState {
    public int remainingBursts;
    public long nextBurstTick;

    public RecoveryParticleState(int remainingBursts, long nextBurstTick) {
        this.remainingBursts = remainingBursts;
        this.nextBurstTick = nextBurstTick;
    }
}
