package com.yy.ourtimes.model;

/**
 * 社交关系 of the friend finder; the follows themselves go through UserModel.
 */
public class SocialModel extends BaseModel {
}
