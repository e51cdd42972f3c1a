/*
 * Interprets a state table read from /schema.bin, in which each state lists transitions, each with
 * a target state, condition codes and action codes. step checks the current state's transitions in
 * order and takes the first whose conditions hold and whose action flags in values are all 2. It
 * then runs the exit, signal and action hooks that subclasses supply. Condition results are cached
 * until a transition is taken, and a stack of states and transition indices lets one transition
 * enter a sub-state and a later one return from it.
 */
package modules;

import java.io.DataInputStream;
import java.io.IOException;

public abstract class StateMachine {
    /**
     * Indexed by state id, then transition index; conditions and actions have the same shape, with
     * one short array per transition.
     */
    private short[][] transitions;
    private short[][][] conditions;
    private short[][][] actions;
    public short[] values;

    public static StateMachine instance;

    private short state;
    private boolean pending;
    /**
     * Cache of checkCondition results keyed by condition code, valid while the matching evaluated
     * entry is true. Condition codes other than the marker 20000 must be below 132.
     */
    private boolean[] conditionResults;
    private boolean[] evaluated;
    /**
     * Never written in this class, so copying it into evaluated clears the cache.
     */
    private boolean[] noneEvaluated;
    /**
     * Saved state and resume index for each push. It is 20 deep; a push beyond that is dropped by
     * the catch, but the transition still happens.
     */
    private short[] stateStack;
    private short[] indexStack;
    private short stackTop;

    private int condIndex;
    private boolean condOk;
    private boolean negate;
    private int condCount;
    private short lastOp;
    private short[] currentConds;
    private boolean allTrue;

    private int actionCount;
    private short[] currentActions;

    private boolean consumeActions;
    private short nextState;
    private short lastValue;

    private static int loopIndex;

    private short stateTransitionCount;

    private short index;

    public static SoundManager soundManager;
    public static Intro intro;

    /**
     * The schema is read before values and the caches exist, and the machine starts in state 196.
     */
    public StateMachine() {
        this.state = 0;
        this.pending = false;
        this.negate = false;
        this.lastOp = -1;
        this.consumeActions = true;
        this.lastValue = 0;
        instance = this;
        this.loadSchema("/schema.bin");
        this.state = 196;
        this.values = new short[93];
        this.evaluated = new boolean[132];
        this.noneEvaluated = new boolean[132];
        this.conditionResults = new boolean[132];
        this.stateStack = new short[20];
        this.indexStack = new short[20];
    }

    private void loadSchema(String resource) {
        // The leading slash makes the resource lookup absolute from the root of the JAR.
        DataInputStream data = new DataInputStream(resource.getClass().getResourceAsStream(resource));

        try {
            // Format: a state count, then for each state its id and transition count. Each
            // transition follows as its target, a condition count and codes, then an action count
            // and codes, all as big-endian shorts. Ids index the arrays, so each must be below the
            // count; an IOException leaves the tables unset.
            short stateCount = data.readShort();
            int transitionIndex = 0;
            int conditionIndex = 0;
            int actionIndex = 0;
            short[][] transitions = new short[stateCount][];
            short[][][] conditions = new short[stateCount][][];
            short[][][] actions = new short[stateCount][][];

            for(int stateIndex = 0; stateIndex < stateCount; ++stateIndex) {
                short stateId = data.readShort();
                short transitionCount = data.readShort();
                transitions[stateId] = new short[transitionCount];
                conditions[stateId] = new short[transitionCount][];
                actions[stateId] = new short[transitionCount][];

                for(transitionIndex = 0; transitionIndex < transitionCount; ++transitionIndex) {
                    transitions[stateId][transitionIndex] = data.readShort();
                    short conditionCount = data.readShort();
                    conditions[stateId][transitionIndex] = new short[conditionCount];

                    for(conditionIndex = 0; conditionIndex < conditionCount; ++conditionIndex) {
                        conditions[stateId][transitionIndex][conditionIndex] = data.readShort();
                    }

                    short actionCount = data.readShort();
                    actions[stateId][transitionIndex] = new short[actionCount];

                    for(actionIndex = 0; actionIndex < actionCount; ++actionIndex) {
                        actions[stateId][transitionIndex][actionIndex] = data.readShort();
                    }
                }
            }

            this.transitions = transitions;
            this.conditions = conditions;
            this.actions = actions;
            data.close();
        } catch (IOException error) {
            error.printStackTrace();
        }
    }

    // Codes 0 and 1 mark push/pop transitions, 2 negates the next condition, 20000 defers the transition.
    private boolean evaluate(short transitionIndex) {
        // Checks codes left to right and stops at the first false one; lastOp ends as the last
        // code examined, which step reads as a push (0) or pop (1) marker. Example: codes {2, 7,
        // 0} with condition 7 false give true, because 2 negates 7 and then 0 leaves lastOp at 0,
        // so step pushes.
        this.lastOp = -1;
        this.condOk = true;
        this.pending = false;
        this.currentConds = this.conditions[this.state][transitionIndex];
        this.condCount = this.currentConds.length;

        for(this.condIndex = 0; this.condIndex < this.condCount && this.condOk; ++this.condIndex) {
            this.lastOp = this.currentConds[this.condIndex];
            switch(this.lastOp) {
                case 0:
                    this.condOk = true;
                    break;
                case 1:
                    this.condOk = true;
                    break;
                case 2:
                    this.negate = true;
                    break;
                case 20000:
                    this.pending = true;
                    break;
                default:
                    // checkCondition runs at most once per code until the cache is cleared; if it
                    // throws, the earlier cached result is reused.
                    if (!this.evaluated[this.lastOp]) {
                        this.evaluated[this.lastOp] = true;

                        try {
                            this.conditionResults[this.lastOp] = this.checkCondition(this.lastOp);
                        } catch (Exception error) {
                        }
                    }

                    if (this.negate) {
                        this.negate = false;
                        this.condOk = this.condOk && !this.conditionResults[this.lastOp];
                    } else {
                        this.condOk = this.condOk && this.conditionResults[this.lastOp];
                    }
            }
        }

        // A failed transition drops any defer mark it set, so 20000 affects only the transition
        // actually chosen.
        if (!this.condOk) {
            this.pending = false;
        }

        return this.condOk;
    }

    public final void step() {
        // onEnter runs on every step unless the last code examined was the pop marker 1; after a
        // pop this keeps the restored index instead of restarting at 0.
        this.stateTransitionCount = (short)this.transitions[this.state].length;
        // After a pop the saved transition index is resumed instead of restarting.
        if (this.lastOp != 1) {
            try {
                this.onEnter(this.state);
            } catch (Exception error) {
            }

            this.index = 0;
        }

        try {
            while(this.index < this.stateTransitionCount) {
                // A transition wins when its conditions pass and every action code names a values
                // entry equal to 2, the pressed value written by Display2. An empty action list
                // always passes.
                if (this.evaluate(this.index)) {
                    this.allTrue = true;
                    this.currentActions = this.actions[this.state][this.index];
                    this.actionCount = this.currentActions.length;

                    for(this.condIndex = 0; this.condIndex < this.actionCount && this.allTrue; ++this.condIndex) {
                        this.allTrue = this.allTrue && this.values[this.currentActions[this.condIndex]] == 2;
                    }

                    // A negation left over from a trailing 2 inverts the action test, and that
                    // transition then skips the signal and leaves its flags set.
                    if (this.negate) {
                        this.consumeActions = false;
                        this.negate = false;
                        this.allTrue = !this.allTrue;
                    }

                    if (this.allTrue) {
                        break;
                    }
                }

                ++this.index;
            }

            // With no winner the state is unchanged, the scan restarts at 0 and the condition
            // cache is kept for the next step.
            if (this.index < this.stateTransitionCount) {
                // A deferred transition (20000) moves to its target without calling any hooks.
                if (!this.pending) {
                    switch(this.lastOp) {
                        case 0:
                            try {
                                // Push: the state and the index after this transition are saved,
                                // and onAction runs for the target without onExit.
                                this.stateStack[this.stackTop] = this.state;
                                this.indexStack[this.stackTop] = (short)(this.index + 1);
                                ++this.stackTop;
                            } catch (Exception error) {
                            }

                            this.nextState = this.transitions[this.state][this.index];

                            try {
                                this.onAction(this.nextState);
                            } catch (Exception error) {
                            }
                            break;
                        case 1:
                            try {
                                // Pop: after onExit the saved state and index are restored, and
                                // nextState is set to that state, so the next step resumes
                                // scanning there without onEnter.
                                this.onExit(this.state);
                            } catch (Exception error) {
                            }

                            try {
                                --this.stackTop;
                                this.state = this.stateStack[this.stackTop];
                                this.index = this.indexStack[this.stackTop];
                                this.nextState = this.state;
                            } catch (Exception error) {
                            }
                            break;
                        default:
                            try {
                                this.onExit(this.state);
                            } catch (Exception error) {
                            }

                            this.nextState = this.transitions[this.state][this.index];
                            // The first action code goes to cMIDlet.steps as a signal and is
                            // kept as lastValue. Every action flag is then set to 0, which
                            // consumes the key press, so hasPressedCell turns false.
                            if (this.consumeActions) {
                                if (this.currentActions.length > 0) {
                                    this.lastValue = this.currentActions[0];
                                    cMIDlet.steps.handleSignal(this.lastValue);
                                }

                                loopIndex = 0;

                                while(loopIndex < this.currentActions.length) {
                                    this.values[this.currentActions[loopIndex]] = 0;
                                    ++loopIndex;
                                }
                            } else {
                                this.consumeActions = true;
                            }

                            try {
                                this.onAction(this.nextState);
                            } catch (Exception error) {
                            }
                    }
                } else {
                    this.nextState = this.transitions[this.state][this.index];
                }

                this.state = this.nextState;
                this.pending = false;
                // Clearing the cache after a transition makes the new state's conditions be
                // checked afresh.
                System.arraycopy(this.noneEvaluated, 0, this.evaluated, 0, this.noneEvaluated.length);
                return;
            }

            this.index = 0;
        } catch (Exception error) {
        }
    }

    public final short getLastValue() {
        return this.lastValue;
    }

    public final int getState() {
        return this.state;
    }

    /**
     * Drops every saved return point, so the next push starts at entry 0.
     */
    public final void resetStack() {
        this.stackTop = 0;
    }

    public abstract boolean checkCondition(int condition);

    public abstract void onEnter(int state);

    public abstract void onAction(int action);

    public abstract void onExit(int state);
}
