package com.cytator.textgram.writeonphotos;

/**
 * Each run starts a new SaveDesignTask, an inner class with activity as its outer instance.
 */
public final class SaveTaskRunnable implements Runnable {
    public final SaveActivity activity;

    public SaveTaskRunnable(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.new SaveDesignTask().execute();
    }
}
