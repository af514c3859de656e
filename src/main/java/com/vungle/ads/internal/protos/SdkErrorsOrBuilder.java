/*
 * Read access to a repeated list of SDK errors on a protobuf message or its builder, by list,
 * index or count.
 */
package com.vungle.ads.internal.protos;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface SdkErrorsOrBuilder extends MessageLiteOrBuilder {
   List<Sdk.SDKError> getErrorsList();

   Sdk.SDKError getErrors(int index);

   int getErrorsCount();
}
