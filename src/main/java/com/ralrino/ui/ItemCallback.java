package com.ralrino.ui;

/**
 * Result callback for the query that OnlineItemClickListener starts; it discards the result.
 */
class ItemCallback implements ResultCallback {
    final OnlineItemClickListener outer;

    ItemCallback(OnlineItemClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(ReportResult result, Object detail) {
    }
}
