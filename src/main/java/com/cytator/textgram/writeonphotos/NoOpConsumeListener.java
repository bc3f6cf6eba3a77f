package com.cytator.textgram.writeonphotos;

import billing.ConsumeListener;

// Consume callback that ignores the result.
public final class NoOpConsumeListener implements ConsumeListener {
}
