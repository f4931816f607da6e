// Stand-in for the Facebook SDK's ShareLinkContent: the link, image and quote to share, made by its Builder.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {

	private final Uri contentUrl;
	private final Uri imageUrl;
	private final String quote;

	private ShareLinkContent(Builder builder) {
		contentUrl = builder.contentUrl;
		imageUrl = builder.imageUrl;
		quote = builder.quote;
	}

	public static final class Builder {

		private Uri contentUrl;
		private Uri imageUrl;
		private String quote;

		public Builder setContentUrl(Uri contentUrl) {
			this.contentUrl = contentUrl;
			return this;
		}

		public Builder setImageUrl(Uri imageUrl) {
			this.imageUrl = imageUrl;
			return this;
		}

		public Builder setQuote(String quote) {
			this.quote = quote;
			return this;
		}

		public ShareLinkContent build() {
			return new ShareLinkContent(this);
		}
	}
}
