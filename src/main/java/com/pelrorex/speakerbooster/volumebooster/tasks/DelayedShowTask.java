package com.pelrorex.speakerbooster.volumebooster.tasks;

/**
 * Runnable that, when run, shows the popup reached through trigger.owner.host.
 */
class DelayedShowTask implements Runnable {
    final DelayedShowTrigger trigger;

    DelayedShowTask(DelayedShowTrigger trigger) {
        this.trigger = trigger;
    }

    @Override
    public void run() {
        trigger.owner.host.popup.show();
    }
}
