/*
 * Read access to a repeated list of SDK metrics on a protobuf message or its builder, by list,
 * index or count.
 */
package com.vungle.ads.internal.protos;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface SdkMetricsOrBuilder extends MessageLiteOrBuilder {
   List<Sdk.SDKMetric> getMetricsList();

   Sdk.SDKMetric getMetrics(int index);

   int getMetricsCount();
}
