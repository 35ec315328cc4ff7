package com.yy.ourtimes.model;

public class LoginModel {
}
