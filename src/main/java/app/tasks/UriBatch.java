/*
 * Holds a URI with two lists, and compares and hashes by value: equals and hashCode both rest on
 * uri, items and entries.
 */
package app.tasks;

import android.net.Uri;

import com.google.common.collect.ImmutableList;

import java.util.List;

public class UriBatch {
	public final ImmutableList<BatchEntry> entries;
	public final List items;
	public final Uri uri;

	public UriBatch(
		Uri uri,
		List items,
		ImmutableList entries
	) {
		this.uri = uri;
		this.items = items;
		this.entries = entries;
		// The copied list is built, but the entries field keeps the list that was passed in.
		ImmutableList.Builder builder = ImmutableList.builder();
		for (int i = 0; i < entries.size(); i++) {
			builder.add((BatchEntry) entries.get(i));
		}
		builder.build();
	}

	@Override
	public final boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof UriBatch)) {
			return false;
		}
		UriBatch other = (UriBatch) object;
		// A null uri on this object throws NullPointerException here, and so do null lists once
		// the uris match.
		return uri.equals(other.uri) && Util.areEqual(null, null) && Util.areEqual(null, null) && Util.areEqual(null, null) && items.equals(other.items) && Util.areEqual(null, null) && entries.equals(other.entries) && Util.areEqual(null, null);
	}

	@Override
	public final int hashCode() {
		// The constants are powers of 31: 923521 is 31⁴ and 961 is 31². So the result is ((uri·31⁴
		// + items)·31² + entries)·31, with int overflow wrapping silently.
		int uriHash = this.uri.hashCode() * 923521;
		int itemsHash = (items.hashCode() + uriHash) * 961;
		return (entries.hashCode() + itemsHash) * 31;
	}
}
