/*
 * Lazily creates one shared TransferUtility backed by an S3 client that authenticates through a
 * Cognito identity pool. The first getInstance call builds it with that call's context. Later
 * calls return the same object and ignore their context.
 */
package com.bratetia.bodybuilding;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.Region;

public class S3Manager {

	private TransferUtility transferUtility;
	private AmazonS3Client s3Client;

	private static S3Manager instance;

	private S3Manager(Context context){
		CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
				context,
				"YOUR_COGNITO_IDENTITY_POOL_ID", // Identity pool ID
				Regions.AP_SOUTHEAST_1 // Region
		);

		s3Client = new AmazonS3Client(credentialsProvider);
		// The identity pool region and the S3 client region are set independently, and the client
		// region decides which S3 endpoint transfers use.
		s3Client.setRegion(Region.US_East_2.toAWSRegion());

		transferUtility = TransferUtility.builder()
				.s3Client(s3Client)
				.context(context)
				.build();
	}
	public static S3Manager getInstance(Context context){
		return getOrCreate(context);
	}
	static S3Manager getOrCreate(Context context){
		// Double-checked locking: the lock is taken only while no instance exists yet.
		if (instance == null) {
			synchronized (S3Manager.class){
				if(instance == null) {
					instance = new S3Manager(context);
				}
			}
		}
		return instance;
	}
	public TransferUtility getTransferUtility() {
		return transferUtility;
	}
}
