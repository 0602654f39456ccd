/*
 * Passed to LandingActivity.showAdOrRun. When confirmed, it starts the listener's prepared intent
 * using the adapter's context.
 */
package com.bratetia.bodybuilding;

class StartIntentCallback implements Callback {
    private final WorkoutItemClickListener clickListener;

    StartIntentCallback(WorkoutItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirmed() {
        this.clickListener.adapter.context.startActivity(this.clickListener.intent);
    }
}
