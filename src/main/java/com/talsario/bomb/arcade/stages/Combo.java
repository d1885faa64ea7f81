/*
 * Counts consecutive correct sorts and, from 10 on, shows the count as a pooled number label. The
 * stage calls update on each correct sort, init when the combo breaks, and gameOver when the timer
 * runs out; a combo of 10 or more is then cashed in as bonus seconds on the stage's Timer instead
 * of ending the round. Hits past 10 are queued as pulses that act replays one at a time.
 */
package com.talsario.bomb.arcade.stages;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;
import com.talsario.bomb.commons.stages.BombStage;
import com.talsario.bomb.commons.utils.NumberConstructor;

public class Combo extends Group {
    private Group currentLabel;
    private NumberConstructor constructor = NumberConstructor.getInstance();
    /**
     * Label pool that starts with room for 1 and keeps at most 3 free labels.
     */
    private PoolCombo pool = new PoolCombo(1, 3);

    private class PoolCombo extends Pool<Group> {
        protected PoolCombo(int initialCapacity, int max) {
            super(initialCapacity, max);
        }

        @Override
        public Group obtain() {
            Group result = super.obtain();
            result.setVisible(true);
            return result;
        }

        @Override
        protected Group newObject() {
            // Built showing 10, parked at (320, 300) and turned a full circle so the rotateTo(0)
            // in update spins it in; it becomes a child of this Combo.
            Group label = new Group();
            constructor.getGroup("best", label, "10");
            label.setPosition(320, 300);
            label.setOrigin(label.getWidth() / 2, label.getHeight() / 2);
            label.rotateBy(360);
            addActor(label);
            return label;
        }

        @Override
        public void free(Group object) {
            // Rebuilt to the same start state as a new label before it goes back to the pool.
            constructor.getGroup("best", object, "10");
            object.setPosition(320, 300);
            object.setOrigin(object.getWidth() / 2, object.getHeight() / 2);
            object.rotateBy(360);
            super.free(object);
        }
    }

    private int combo = 0;
    /**
     * Hits above 10 not yet shown; act consumes one per frame once the label is idle.
     */
    private int pendingPulses = 0;
    private boolean gameOver = false;

    public void init() {
        // Below 10 the combo is simply dropped and gameOver becomes true, so a timeout ends the
        // round.
        if (combo < 10) {
            combo = 0;
            pendingPulses = 0;
            gameOver = true;
        } else {
            pendingPulses = 0;
            gameOver = false;
            if (currentLabel != null) {
                // Fly the combo label away, then turn half the broken combo into bonus seconds.
                // Hits made meanwhile stay counted for the next combo.
                final Group label = currentLabel;
                // Example: a broken combo of 17 adds 8 seconds by integer division. A second call
                // before the flight ends finds no label and only clears pulses and the flag.
                final int broken = combo;
                currentLabel = null;
                label.addAction(Actions.sequence(Actions.moveTo(50, 358, 0.1f, Interpolation.pow5In), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        pool.free(label);
                        ((ArcadeBombStage) getStage()).getTimer().addTime(broken / 2);
                        combo -= broken;
                    }
                })));
            }

        }
    }

    public boolean gameOver() {
        // Asking also resets or cashes in the combo through init.
        init();
        return gameOver;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // A pulse waits until the label's entrance or previous pulse has no actions left, then
        // redraws the number and scales it up by 1.01 and back.
        if (currentLabel != null && currentLabel.getActions().size == 0 && pendingPulses > 0) {
            constructor.getGroup("best", currentLabel, String.valueOf(combo));
            currentLabel.setOrigin(currentLabel.getWidth() / 2, currentLabel.getHeight() / 2);
            currentLabel.addAction(Actions.sequence(Actions.scaleBy(1.01f, 1.01f, 0.01f, Interpolation.linear), Actions.scaleTo(1f, 1f, 0.01f, Interpolation.linear)));
            pendingPulses--;
        }
    }

    public void update() {
        combo++;
        // At exactly 10 a label comes from the pool, moves to (220, 300) and spins upright over
        // 0.4 s, and the score level rises; each later multiple of 10 raises it again. The stage
        // must be a BombStage here and an ArcadeBombStage for the bonus in init.
        if (combo == 10) {
            currentLabel = pool.obtain();
            currentLabel.addAction(Actions.sequence(Actions.moveTo(220, 300, 0.2f, Interpolation.linear), Actions.rotateTo(0, 0.2f, Interpolation.linear)));
            ((BombStage) getStage()).getScore().levelUpdate();
        } else if (combo > 10) {
            if (combo % 10 == 0)
                ((BombStage) getStage()).getScore().levelUpdate();
            pendingPulses++;
        }
    }
}
